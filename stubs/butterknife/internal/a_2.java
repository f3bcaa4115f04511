// Stands in for Butter Knife's butterknife.internal.DebouncingOnClickListener under the app's minified name; extends it.
package butterknife.internal;

public abstract class a_2 extends DebouncingOnClickListener {
}
