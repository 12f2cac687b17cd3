/*
 * Three-valued answer that adds an uncertain value alongside yes and no.
 */
package com.belnovan.android.activity;

enum TriStateAnswer
{
    NOT_SURE, NOT, YES
}
