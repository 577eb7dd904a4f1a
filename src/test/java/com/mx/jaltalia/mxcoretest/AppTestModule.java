package com.mx.jaltalia.mxcoretest;

import com.normenia.android.mxcore.annotation.Module;
import com.normenia.android.mxcore.mod.TestModuleApi;

/** The app's implementation of the tests' module interface (it must come before the library's). */
@Module(interfaces = TestModuleApi.class, key = "app")
public class AppTestModule implements TestModuleApi {
}
