package com.alrorio.author.connect.core.result
