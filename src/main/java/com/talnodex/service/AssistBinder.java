package com.talnodex.service;

import android.os.Binder;

/**
 * Binder that AssistService hands to ListenNetStateService, giving it the service instance.
 */
class AssistBinder extends Binder {
    final ListenNetStateService.AssistService service;

    AssistBinder(ListenNetStateService.AssistService service) {
        this.service = service;
    }

    ListenNetStateService.AssistService getService() {
        return service;
    }
}
