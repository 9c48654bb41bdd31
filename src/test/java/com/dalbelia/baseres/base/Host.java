package com.dalbelia.baseres.base;

import android.os.Environment;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/** A bare BaseActivity for the tests. */
public class Host extends BaseActivity {
    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void init() {
    }

    /**
     * FileProvider keeps its roots in a static cache, but each Robolectric test has its own
     * storage directories: a test that installs through it starts with an empty cache. Robolectric
     * also puts the public Downloads folder outside the external storage root; here it is inside,
     * as on a device.
     */
    public static void freshFileProvider() throws ReflectiveOperationException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
