// Plain stand-in for the Pushwoosh push service's in-app view strategy, a host these machines
// lack: shows an in-app resource (implemented by the first commit's b).
package com.pushwoosh.inapp.view.b;

interface d {

    void a(com.pushwoosh.inapp.e.b.b resource);
}
