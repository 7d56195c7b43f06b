/*
 * Overrides setContentView(int) so that every subclass page is placed inside the shared toolbar
 * layout, with the back button wired before the subclass hook runs. Only this overload is wrapped,
 * so a page that passes a View to setContentView gets no bar.
 */
package com.eltedex.andconnection.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltedex.andconnection.R;

/**
 * An activity with the app's title bar above its layout: back (closes the page), the title and a
 * right-hand icon, which each page sets up in onCreateCustomToolBar.
 */
public abstract class ToolBarActivity extends BaseActivity {

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout's own root becomes the activity's content view.
        ViewGroup root = (ViewGroup) getLayoutInflater().inflate(R.layout.activity_toolbar, null);
        // With attachToRoot true, the page layout is added as the last child of the toolbar
        // layout's root.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
        ImageView back = root.findViewById(R.id.iv_toolbar_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs on every setContentView call, after the views exist, so subclasses set up the title
        // and icon here. Each call builds a new bar.
        onCreateCustomToolBar(back, (TextView) root.findViewById(R.id.tv_toolbar_title),
                (ImageView) root.findViewById(R.id.iv_toolbar_more));
    }

    public abstract void onCreateCustomToolBar(ImageView back, TextView title, ImageView more);
}
