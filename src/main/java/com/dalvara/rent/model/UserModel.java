package com.dalvara.rent.model;

/**
 * The user's details are kept in PreferenceHelper; MainActivity only declares lists of this type.
 */
public class UserModel {
}
