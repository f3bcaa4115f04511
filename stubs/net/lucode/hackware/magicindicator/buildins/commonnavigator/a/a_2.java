// Stands in for MagicIndicator's CommonNavigatorAdapter under its minified name a: the tabs' count, views and indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

public abstract class a_2 {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getCount();

    public abstract d getTitleView(Context context, int index);

    /** The indicator, or null for none. */
    public abstract c getIndicator(Context context);

    /** Makes the navigator rebuild its tabs. */
    public final void notifyDataSetChanged() {
        observable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
