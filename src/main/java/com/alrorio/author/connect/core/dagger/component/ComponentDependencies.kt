package com.alrorio.author.connect.core.dagger.component

// Marker interface for all feature/component dependencies
interface ComponentDependencies
