package com.bw.gamecomb.lite.model;

/**
 * Base of every request posted to the GameComb server.
 */
public class CommnReq {
}
