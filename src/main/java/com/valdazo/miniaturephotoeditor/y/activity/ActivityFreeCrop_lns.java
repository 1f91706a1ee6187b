package com.valdazo.miniaturephotoeditor.y.activity;

/**
 * The free-hand cut-out for landscape pictures; the manifest turns it to landscape.
 */
public class ActivityFreeCrop_lns extends ActivityFreeCrop {
}
