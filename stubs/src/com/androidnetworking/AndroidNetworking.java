// Stand-in for the Fast Android Networking library, which no registry serves: form POSTs through OkHttp 2.
package com.androidnetworking;

public class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.PostRequestBuilder post(String url) {
        return new ANRequest.PostRequestBuilder(url);
    }
}
