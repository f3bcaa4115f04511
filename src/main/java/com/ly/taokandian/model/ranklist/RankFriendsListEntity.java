package com.ly.taokandian.model.ranklist;

/**
 * Declares an empty class that defines no fields or methods.
 */
public class RankFriendsListEntity {
}
