// Stand-in for the maker's view library, which no registry serves.
// A settings row: its name is the layout's android:text, the detail follows it.
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class MyNameDetailView extends TextView {

    private final CharSequence name;

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        name = getText();
    }

    public void setDetail(String detail) {
        setText(name + "    " + detail);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view);
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
