/*
 * Holds one boolean, set in the constructor and read through getEnabled; nothing changes it
 * afterwards.
 */
package com.ixdano.mobilesafe.state;

public class FlagHolder {
    private boolean enabled = false;

    public FlagHolder(boolean enabled){
        this.enabled = enabled;
    }

    public boolean getEnabled(){ return enabled; }
}
