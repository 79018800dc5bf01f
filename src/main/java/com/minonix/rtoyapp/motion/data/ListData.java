/*
 * A process-wide, in-memory list of saved programs, shared through one static field.
 */
package com.minonix.rtoyapp.motion.data;

import java.util.ArrayList;

public class ListData {

    public static ArrayList<ProgramData> MY_PROGRAM = new ArrayList<ProgramData>();

}
