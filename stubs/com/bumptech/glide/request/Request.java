package com.bumptech.glide.request;

/** Stand-in for Glide's Request (Glide is an AAR): targets only keep it. */
public interface Request {
}
