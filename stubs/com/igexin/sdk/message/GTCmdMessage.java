// Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message), not the real library.
package com.igexin.sdk.message;

import java.io.Serializable;

/** The result of a command sent to the push SDK (the app reads nothing from it). */
public class GTCmdMessage implements Serializable {
}
