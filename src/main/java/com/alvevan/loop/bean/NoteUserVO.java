/*
 * Empty class: it has no fields or methods, so instances carry no data.
 */
package com.alvevan.loop.bean;

public class NoteUserVO {
}
