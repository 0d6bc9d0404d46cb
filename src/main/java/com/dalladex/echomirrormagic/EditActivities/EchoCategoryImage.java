package com.dalladex.echomirrormagic.EditActivities;

/**
 * EchoMovieBG's counterpart for Echo Mirror, Manual and Ditto: it lists the "nature" backgrounds
 * and opens EchoEdit, or DittoEdit for DittoMirror, with the picked one.
 */
public class EchoCategoryImage extends EchoMovieBG {

    @Override
    protected String category() {
        return "nature";
    }

    @Override
    protected Class<?> editor() {
        // Any echoType but "DittoMirror", null included, opens EchoEdit.
        return "DittoMirror".equals(echoType) ? DittoEdit.class : EchoEdit.class;
    }
}
