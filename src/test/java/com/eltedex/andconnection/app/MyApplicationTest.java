/*
 * Checks that Robolectric creates the manifest's application class and that its startup sets the
 * static context to that instance and appId to the package name.
 */
package com.eltedex.andconnection.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startsAsTheManifestApplication() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.context);
        assertEquals("com.eltedex.andconnection", MyApplication.appId);
    }
}
