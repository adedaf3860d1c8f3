/*
 * Base activity with shortcuts that find a view by id and set its click listener, text or
 * visibility, or show a toast through ToastUtil. It also has an opt-in keyboard hide. Once
 * setHideKeyBoardTouchOutside sets the flag, dispatchTouchEvent checks each finger-down against
 * the on-screen bounds of the focused EditText before the event reaches any view.
 */
package com.dev.kit.basemodule.activity;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.IdRes;
import android.support.annotation.StringRes;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dev.kit.basemodule.util.ToastUtil;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class BaseActivity extends RxAppCompatActivity {
    private boolean hideKeyBoardTouchOutside;

    public void setOnClickListener(@IdRes int id, View.OnClickListener listener) {
        // findViewById returns null for an id that is not in the content view, so an unknown id
        // throws NullPointerException here and in the other id shortcuts.
        findViewById(id).setOnClickListener(listener);
    }

    public void setText(@IdRes int id, CharSequence text) {
        ((TextView) findViewById(id)).setText(text);
    }

    public void setText(@IdRes int id, @StringRes int res) {
        ((TextView) findViewById(id)).setText(res);
    }

    /**
     * visible false means GONE.
     */
    public void setVisibility(@IdRes int id, boolean visible) {
        findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showToast(@StringRes int res) {
        ToastUtil.showToast(this, res);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    /**
     * From now on a tap outside the focused EditText hides the soft keyboard.
     */
    public void setHideKeyBoardTouchOutside() {
        hideKeyBoardTouchOutside = true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the first touch of a gesture is checked, so a drag that starts inside the field and
        // then leaves it keeps the keyboard up.
        if (hideKeyBoardTouchOutside && ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        // The event is passed on in every case, so a tap outside the field still reaches its
        // target after the keyboard is hidden.
        return super.dispatchTouchEvent(ev);
    }
}
