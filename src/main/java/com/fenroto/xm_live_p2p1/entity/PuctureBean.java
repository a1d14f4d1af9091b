package com.fenroto.xm_live_p2p1.entity;

/**
 * Empty class with no fields or methods; it holds no state.
 */
public class PuctureBean {
}
