// Stand-in for the Fast Android Networking library's request priorities.
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
