/*
 * Stages of a page interaction; building the interaction map resets it to NO_INTERACTION.
 */
package com.fenvonor.robot.phone.business;

public enum InteractionState{
    NO_INTERACTION,
    QUESTIONING,
    LISTENERING,
    WRONG_ANSWER,
    RIGHT_ANSWER,
    SECOND_WRONG_ANSWER,
    GESTURE_MATCHING
}
