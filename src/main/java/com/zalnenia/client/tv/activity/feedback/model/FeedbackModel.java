/*
 * Empty marker type that the feedback model implements.
 */
package com.zalnenia.client.tv.activity.feedback.model;

public interface FeedbackModel {
}
