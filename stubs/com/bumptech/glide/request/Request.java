// Stand-in for Glide's Request (Glide is an AAR): targets only keep it.
package com.bumptech.glide.request;

public interface Request {
}
