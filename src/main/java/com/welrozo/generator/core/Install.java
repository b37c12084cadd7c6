/*
 * Module contract; HermesGenerator.install and unInstall call these methods on cached instances.
 */
package com.welrozo.generator.core;

import android.content.Context;

public interface Install {
    void install(Context context);

    void unInstall();

    void retry(Context context);
}
