package com.app.dadao.module.ui;

/**
 * List element of the home tag entities; it holds no data of its own.
 */
public class HomeTagfragmentCategaryButtonItemEntity {
}
