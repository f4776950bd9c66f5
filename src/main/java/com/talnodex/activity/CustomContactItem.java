/*
 * Plain holder for one detail row: its type, its label and its content text.
 */
package com.talnodex.activity;

class CustomContactItem {
    String type;
    String label;
    String content;
}
