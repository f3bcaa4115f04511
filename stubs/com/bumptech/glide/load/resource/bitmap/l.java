// Stands in for Glide's CircleCrop under the app's minified name; extends it.
package com.bumptech.glide.load.resource.bitmap;

public class l extends CircleCrop {
}
