/*
 * Masks what is typed by giving the field the platform's password transformation as soon as it is
 * built from a layout.
 */
package com.jalrolix.mtracking.v3.view.custom;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Password field: what is typed shows masked.
 */
public class MyEditPass extends EditText {

    public MyEditPass(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs after super, so it replaces any transformation set by the XML attributes.
        setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
}
