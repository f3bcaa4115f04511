package com.ly.taokandian.model.takecash;

public class TaskStandardEntity {
}
