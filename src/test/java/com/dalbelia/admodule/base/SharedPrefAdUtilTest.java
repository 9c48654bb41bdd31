package com.dalbelia.admodule.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.app.electrical.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefAdUtilTest {

    @Test
    public void storedEmptyStringReadsAsTheDefault() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("电工计算器", context.getString(R.string.app_name));

        assertEquals("base", SharedPrefAdUtil.getString(context, "k", "base"));
        SharedPrefAdUtil.saveString(context, "k", "");
        assertEquals("base", SharedPrefAdUtil.getString(context, "k", "base"));
        SharedPrefAdUtil.saveString(context, "k", "v");
        assertEquals("v", SharedPrefAdUtil.getString(context, "k", "base"));
    }
}
