/*
 * Declares an empty class whose instances have no fields to read.
 */
package com.net.httpworker.entity

class VideoChatEvaluate
