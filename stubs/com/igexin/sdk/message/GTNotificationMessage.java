// Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message), not the real library.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A notification shown by the push SDK (the app reads nothing from it). */
public class GTNotificationMessage implements Serializable {
}
