package com.zenberel.montagne.base.amis;

/** The result of a search among the skier's Facebook friends. */
public class BaseMetierAmisResult {
}
