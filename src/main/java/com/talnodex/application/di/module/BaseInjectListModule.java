/*
 * Empty library module declared as an extension of graphs built with BaseApplicationModule.
 */
package com.talnodex.application.di.module;

import dagger.Module;

@Module(
        library = true,
        injects = {
        },
        addsTo = BaseApplicationModule.class
)
public class BaseInjectListModule {
}
