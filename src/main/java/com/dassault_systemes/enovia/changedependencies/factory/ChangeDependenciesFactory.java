package com.dassault_systemes.enovia.changedependencies.factory;

/**
 * Hands out the change dependencies services.
 */
public class ChangeDependenciesFactory {

    public static ChangeDependenciesServices getChangeDependenciesServices() {
        return new ChangeDependenciesServices();
    }
}
