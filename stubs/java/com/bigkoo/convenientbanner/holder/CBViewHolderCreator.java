// Stand-in for ConvenientBanner's CBViewHolderCreator (com.bigkoo:convenientbanner, not served): makes one page holder from its layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator {
    /** The page's holder, made over a view inflated from {@link #getLayoutId()}. */
    Holder createHolder(View itemView);

    int getLayoutId();
}
