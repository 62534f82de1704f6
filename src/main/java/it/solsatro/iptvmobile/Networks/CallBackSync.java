/*
 * Listener that ApiSync calls when a playlist fetch ends, with or without success.
 */
package it.solsatro.iptvmobile.Networks;

public interface CallBackSync
{
     void callbackReturn();
}
