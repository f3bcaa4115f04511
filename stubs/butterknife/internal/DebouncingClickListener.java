// Stands in for the name butterknife.internal.DebouncingClickListener (not in Butter Knife 8.8.1); extends DebouncingOnClickListener.
package butterknife.internal;

public abstract class DebouncingClickListener extends DebouncingOnClickListener {
}
