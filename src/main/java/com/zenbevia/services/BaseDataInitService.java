package com.zenbevia.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Loads the app's base data; started with an "intentCode" that says which. */
public class BaseDataInitService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
