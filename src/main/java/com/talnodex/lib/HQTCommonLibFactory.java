/*
 * Eagerly created singleton BaseLibFactory that also takes a named Runnable by field injection;
 * mock stays null until an injector fills this instance.
 */
package com.talnodex.lib;

import com.talnodex.lib.base.inject.BaseLibFactory;

import javax.inject.Inject;
import javax.inject.Named;

public class HQTCommonLibFactory extends BaseLibFactory
{
    private static HQTCommonLibFactory instance= new HQTCommonLibFactory();
    private HQTCommonLibFactory(){
    }

    public static HQTCommonLibFactory getInstance(){
        return instance;
    }

    @Inject @Named("HQTCommonLibFactory_MOCK_RUNNABLE")
    Runnable mock;

}
