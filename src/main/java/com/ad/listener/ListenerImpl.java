/*
 * Declares an empty DecodeListener implementation that adds no members of its own.
 */
package com.ad.listener;

import com.ad.config.DecodeListener;

public class ListenerImpl implements DecodeListener {
}
