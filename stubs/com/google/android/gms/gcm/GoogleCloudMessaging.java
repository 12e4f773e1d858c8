/*
 * Plain stand-in for Google Play Services' GoogleCloudMessaging, the push service (not served by
 * any registry, and not rebuilt here). register makes a new registration id on the device;
 * getMessageType reads the message_type extra, a plain message when it is absent.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private GoogleCloudMessaging() {
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}

	public String register(String... senderIds) throws IOException {
		// Ignores the sender ids and returns a random UUID; Play Services gets the id from
		// Google's servers.
		return UUID.randomUUID().toString();
	}
}
