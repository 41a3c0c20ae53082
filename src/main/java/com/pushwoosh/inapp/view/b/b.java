/*
 * Opens RichMediaWebActivity for a given resource by passing the intent returned from
 * RichMediaWebActivity.a to the Context stored at construction; a null resource is only logged and
 * nothing is started.
 */
package com.pushwoosh.inapp.view.b;

import android.content.Context;

import androidx.annotation.Nullable;

import com.pushwoosh.inapp.view.RichMediaWebActivity;
import com.pushwoosh.internal.utils.PWLog;

class b implements d {

    private Context context;

    b(Context context) {
        this.context = context;
    }

    @Override // com.pushwoosh.inapp.view.b.d
    public void a(@Nullable com.pushwoosh.inapp.e.b.b resource) {
        if (resource == null) {
            PWLog.noise("InAppRequiredViewStrategy", "resource is empty");
            return;
        }
        this.context.startActivity(RichMediaWebActivity.a(this.context, resource));
    }
}
