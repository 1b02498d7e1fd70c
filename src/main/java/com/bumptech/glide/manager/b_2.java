package com.bumptech.glide.manager;

import naming.FileNameGenerator;

/**
 * The default name of a cached image: the hash code of its uri.
 */
public final class b_2 implements FileNameGenerator {

    @Override
    public String generate(String uri) {
        return String.valueOf(uri.hashCode());
    }

}
