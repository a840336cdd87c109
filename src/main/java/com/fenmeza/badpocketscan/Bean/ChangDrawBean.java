package com.fenmeza.badpocketscan.Bean;

/**
 * Posted on EventBus whenever the saved records change.
 */
public class ChangDrawBean {
}
