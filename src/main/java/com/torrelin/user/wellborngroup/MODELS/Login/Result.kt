package com.torrelin.user.wellborngroup.MODELS.Login

// The element type of LoginResponse's RESULT; nothing reads its fields.
class Result
