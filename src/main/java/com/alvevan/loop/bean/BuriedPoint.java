package com.alvevan.loop.bean;

/**
 * Body of the share tracking point (share/addBuriedPoint). No caller fills it yet, so it
 * carries no fields.
 */
public class BuriedPoint {
}
