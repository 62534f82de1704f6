package com.danielstone.materialaboutlibrary.model;

/**
 * Base class of the items an about screen lists.
 */
public abstract class MaterialAboutItem {
}
