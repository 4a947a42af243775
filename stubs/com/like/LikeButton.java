// Stand-in for the Like Button library (com.like.LikeButton), which is not served here: a plain clickable text view instead of an icon toggle.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class LikeButton extends TextView {
    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setGravity(Gravity.CENTER);
    }
}
